package database;

/**
 * A message pushed to the app (FCM), as stored by MessageDatabase.
 */
public class MessageEntry {
    public String title;
    public String body;
    public long time;
    public int type;
    public int hasLink;
}
