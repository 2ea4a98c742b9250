// Stand-in for the consent SDK's custom purpose (io.didomi.sdk is not served): a purpose the app's configuration
// declares, with its name and description per language.
package io.didomi.sdk;

import java.util.Map;

public class CustomPurpose {
    private String id;
    private Map<String, String> name;
    private Map<String, String> description;

    public String getId() {
        return id;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getDescription() {
        return description;
    }
}
