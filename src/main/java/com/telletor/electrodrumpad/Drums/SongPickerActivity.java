/*
 * Lists the device's music tracks from the media store, hands the chosen track's file path back to
 * the calling activity as the "song_uri" result extra, then closes. onCreate builds Song objects
 * from the query and gives them to the list adapter; the click listener reads the Song back from
 * the tapped row's tag.
 */
package com.telletor.electrodrumpad.Drums;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telletor.electrodrumpad.R;

import java.util.ArrayList;

import songs.Song;
import songs.SongAdapter;

public class SongPickerActivity extends Activity {
    public AdapterView.OnItemClickListener itemClickListener = new SongItemClickListener();

    public SongAdapter songAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                null);

        ArrayList<Song> songs = new ArrayList<Song>();
        // Column indices follow the projection order: 1 is ARTIST, 2 TITLE and 3 DATA, the file
        // path; changing the projection means changing these indices.
        while(cursor.moveToNext()) {
            Song song = new Song();
            song.artist = cursor.getString(1);
            song.title = cursor.getString(2);
            song.path = cursor.getString(3);

            songs.add(song);
        }
        cursor.close();

        songAdapter = new SongAdapter(this);
        songAdapter.songs = songs;

        ListView lv = findViewById(R.id.song_list_view);
        lv.setAdapter(songAdapter);
        lv.setOnItemClickListener(itemClickListener);
    }



    public class SongItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Relies on each row view carrying its Song as the tag; the position argument is not
            // used to look it up.
            Song song = (Song)view.getTag();
            Intent data = new Intent();
            data.putExtra("song_uri", song.path);
            // The result reaches the caller once finish runs below.
            setResult(RESULT_OK, data);

            Toast.makeText(SongPickerActivity.this, "Song is Loaded,Please Press a Play Button", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and acts like the system back button, which
     * closes without setting a result.
     */
    public void onback(View view){
        onBackPressed();
    }
}
