/*
 * Tests three small helpers on their own: tinting one menu item's icon, the spacing a RecyclerView
 * item decoration applies, and what BindingViewHolder's constructor does with its binding. Native
 * graphics mode makes drawables paint real pixels, and opaquePixel reads those pixels to compare
 * colours.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** MenuItemTinter, SpacingItemDecoration and BindingViewHolder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The colour of the first fully opaque pixel of the drawable, drawn at 24x24. */
    private static int opaquePixel(Drawable drawable) {
        // Scans rows top to bottom and each row left to right. Anti-aliased edges are partly
        // transparent, so only a pixel with alpha 255 shows the true fill colour.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    return bitmap.getPixel(x, y);
                }
            }
        }
        // An icon with no fully opaque pixel fails the test rather than returning a misleading
        // colour.
        throw new AssertionError("no opaque pixel");
    }

    @Test
    public void tintIconColoursOnlyThatItemsIcon() {
        // A PopupMenu supplies a real Menu that items can be added to without an activity.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        MenuItem share = menu.add("Share").setIcon(R.drawable.ic_share_black_24dp);
        MenuItem plain = menu.add("Plain");
        // The reference colour comes from a freshly loaded drawable before any tinting happens.
        int untinted = opaquePixel(context.getDrawable(R.drawable.ic_share_black_24dp));

        MenuItemTinter.tintIcon(share, Color.RED);
        MenuItemTinter.tintIcon(plain, Color.RED);
        // Both an item without an icon and a null item are expected to pass through without
        // throwing.
        MenuItemTinter.tintIcon(null, Color.RED);

        assertNotEquals(Color.RED, untinted);
        assertEquals(Color.RED, opaquePixel(share.getIcon()));
        assertNull(plain.getIcon());
        // A newly loaded drawable must keep its original colour, which shows that tinting did not
        // change state shared by other drawables from the same resource.
        assertEquals("shared state untouched", untinted,
                opaquePixel(context.getDrawable(R.drawable.ic_share_black_24dp)));
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void spacingGivesEachEdgeHalfTheGapAndPadsTheList() {
        // 8dp gap: 4dp per edge, at density 2.625 that is 10.5 px, rounded to 11.
        RecyclerView list = new RecyclerView(context);
        Rect offsets = new Rect();

        // The decoration is expected to set the item offsets, also pad the RecyclerView itself by
        // the same amount, and turn clipToPadding off.
        new SpacingItemDecoration(context, 8f)
                .getItemOffsets(offsets, new View(context), list, new RecyclerView.State());

        assertEquals(new Rect(11, 11, 11, 11), offsets);
        assertEquals(new Rect(11, 11, 11, 11), new Rect(list.getPaddingLeft(),
                list.getPaddingTop(), list.getPaddingRight(), list.getPaddingBottom()));
        // With clipToPadding off, items can draw into the padding area while scrolling.
        assertFalse(list.getClipToPadding());
    }

    @Test
    public void viewHolderBindsItselfAsVariable48() {
        final List<Object[]> calls = new ArrayList<>();
        View root = new View(context);
        // The anonymous subclass records every call to a with its id and value, and reports each
        // call as handled.
        ViewDataBinding binding = new ViewDataBinding(root) {
            @Override
            public boolean a(int variableId, Object value) {
                calls.add(new Object[] {variableId, value});
                return true;
            }
        };

        // Building the holder alone is expected to make exactly one such call, passing id 48 and
        // the holder itself.
        BindingViewHolder holder = new BindingViewHolder(binding);

        assertSame(root, holder.itemView);
        assertEquals(1, calls.size());
        assertEquals(48, calls.get(0)[0]);
        assertSame(holder, calls.get(0)[1]);
    }
}
