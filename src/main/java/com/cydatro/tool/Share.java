/*
 * Sends a piece of text out of the game through Helper.share.
 */
package com.cydatro.tool;

public interface Share {

    void share(String text);
}
