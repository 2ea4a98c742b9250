package app.radar.model;

/**
 * A poll on an alert the driver passed: the alert's id and type; a user's report (type 11)
 * carries its reportId.
 */
public class Data {
    public int id;
    public int type;
    public int reportId;
}
