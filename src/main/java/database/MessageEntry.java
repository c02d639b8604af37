// SKELETON: compiles only; to be filled
package database;

public class MessageEntry {
    public String title;
    public String body;
    public long time;
    public int type;
    public int hasLink;
}
