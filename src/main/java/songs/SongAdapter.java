/*
 * Lists the entries of the public songs list, which callers fill or replace directly; getCount and
 * getView read it on every call. Tagging each row with its Song lets a click handler take the song
 * from the view instead of looking it up by position.
 */
package songs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletor.electrodrumpad.R;

import java.util.ArrayList;

/**
 * One row per song with its title and artist. Each row view is tagged with its Song.
 */
public class SongAdapter extends BaseAdapter {
    public final Context context;
    /**
     * A ListView shows changes to this list only after notifyDataSetChanged.
     */
    public ArrayList<Song> songs = new ArrayList<Song>();

    public SongAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.song_row, parent, false);
        Song song = songs.get(position);
        ((TextView) row.findViewById(R.id.song_title)).setText(song.title);
        ((TextView) row.findViewById(R.id.song_artist)).setText(song.artist);
        // The tag is set again on every call, so a recycled row always carries the song it now
        // shows.
        row.setTag(song);
        return row;
    }
}
