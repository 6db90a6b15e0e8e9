/*
 * A plain data holder whose fields stay null until they are filled.
 */
package songs;

/**
 * A song from the device's media: its artist, title and file path.
 */
public class Song {
    public String artist;
    public String title;
    public String path;
}
