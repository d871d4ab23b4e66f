/*
 * Callbacks a fragment uses to ask its host activity to switch pages, play sounds or speech,
 * update points, start a purchase by product index or download a level's zip.
 */
package com.garbenix.bored.callbacks;

import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;

public interface ActivityFragmentListener {
    void switchFragment(Page page, String colorHex);

    void onLevelIsReady();

    void onPageFinished();

    void makeSound(int res);

    void stopSound();

    void speak(String text);

    void updatePoints();

    void purchaseClicked(int productID);

    void downloadZip(Level level);

    void makeSoundButtonTap();

    void makeSoundWrong();

    void makeSoundCorrect();
}
