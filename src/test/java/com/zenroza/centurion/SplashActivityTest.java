package com.zenroza.centurion;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.zenroza.centurion.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsItsImage() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.mIvSplash);
        assertNotNull(image.getBackground());
    }
}
