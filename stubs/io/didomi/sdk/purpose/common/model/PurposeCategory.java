// Stand-in for the consent SDK's PurposeCategory (io.didomi.sdk is not served): an entry of the preferences' categories
// in the app's configuration, either one purpose ("purpose", purposeId) or a named group of them ("category",
// children).
package io.didomi.sdk.purpose.common.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurposeCategory {
    public static final String TYPE_PURPOSE = "purpose";
    public static final String TYPE_CATEGORY = "category";

    private String id = "";
    private String type = TYPE_PURPOSE;
    private String purposeId = "";
    private Map<String, String> name;
    private Map<String, String> description;
    private List<PurposeCategory> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPurposeId() {
        return purposeId;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getDescription() {
        return description;
    }

    public List<PurposeCategory> getChildren() {
        return children;
    }
}
