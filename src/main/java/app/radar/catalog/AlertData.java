package app.radar.catalog;

/**
 * One radar or alert point of the catalog.
 */
public class AlertData {
    public int id;
    public int type;
    public int subtype;
}
