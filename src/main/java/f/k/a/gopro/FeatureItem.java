/*
 * Plain holder for one feature row, filled by GoProFragment.loadFeatures.
 */
package f.k.a.gopro;

public class FeatureItem {
    public String featureId;
    public String title;
    public String description;
    public int iconRes;
    public String key;
    public int imageRes;
    public byte flags;
}
