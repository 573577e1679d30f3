/*
 * Implements Share by putting the text into a plain-text ACTION_SEND intent and starting it,
 * wrapped in a chooser, from the activity given at construction.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Intent;

import com.cydatro.tool.Share;

/**
 * Shares the game's text through Android's share sheet.
 */
public class FTShare implements Share {

    private Activity activity;

    public FTShare(Activity activity){
        this.activity = activity;
    }

    @Override
    public void share(String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
