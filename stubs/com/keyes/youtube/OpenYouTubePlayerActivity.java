// Stand-in for the keyes OpenYouTubePlayer: there is no YouTube here to play from, so it shows the id of the
// video in its ytv://<id> data.
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OpenYouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView video = new TextView(this);
        video.setText(getIntent().getData().getAuthority());
        setContentView(video);
    }
}
