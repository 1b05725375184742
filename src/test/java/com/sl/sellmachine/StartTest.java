package com.sl.sellmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sl.sellmachine.activity.MainActivity;
import com.sl.sellmachine.ui.adview.HomeAdView50;
import com.xr.gyqb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: opens the launcher and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheAdsInBannerAndList() throws Exception {
        AppTestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idleFor(600);

        HomeAdView50 banner = activity.findViewById(R.id.advert_view);
        ListView list = activity.findViewById(R.id.noscrolllistview);
        System.out.println("city: " + ((TextView) activity.findViewById(R.id.txtCity)).getText());
        for (int i = 0; i < banner.getChildCount(); i++) {
            ImageView page = (ImageView) banner.getChildAt(i);
            System.out.println("banner page " + i + ": " + page.getContentDescription() + ", " + picture(page));
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("list row " + i + ": " + picture((ImageView) list.getChildAt(i)));
        }
        assertEquals(2, banner.getChildCount());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("placeholder picture", picture((ImageView) banner.getChildAt(1)));
        assertEquals("placeholder picture", picture((ImageView) list.getChildAt(1)));
    }

    private static String picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.mipmap.banner ? "placeholder picture" : "picture " + view.getDrawable();
    }
}
