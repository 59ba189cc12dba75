/*
 * Pins down Date_util's behaviour under Robolectric. It covers the date text it shows, the
 * currency names for unit codes, the GMT time strings, text read back as UTF-8, and saving an
 * ImageView's bitmap to a file. Every test uses one shared Date_util.
 */
package romy.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import romy.card.util.Date_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    Date_util util = new Date_util();

    @Test
    public void convertirDateNamesTheMonthInFrench() {
        // The date is rebuilt as day, French month name, year and time. The cases show that some
        // month names carry accents and others are written without them.
        assertEquals("05 mars 2020 14:30:00", util.convertir_date("2020-03-05 14:30:00"));
        assertEquals("15 août 2016 10:00:00", util.convertir_date("2016-08-15 10:00:00"));
        assertEquals("31 decembre 2016 23:59:59", util.convertir_date("2016-12-31 23:59:59"));
        // An unknown month number gives an empty name, which leaves two spaces, rather than an
        // error.
        assertEquals("01  2016 00:00:00", util.convertir_date("2016-13-01 00:00:00"));
        try {
            // The date is split at its space and the second part is read, so a date with no time
            // throws.
            util.convertir_date("2016-08-15");
            fail("a date without its time has no second part");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void convertirUniteNamesTheThreeCurrencies() {
        assertEquals("F CFA", util.convertir_unite("1"));
        assertEquals("Euro", util.convertir_unite("2"));
        assertEquals("Dollar", util.convertir_unite("3"));
        // A code beyond the three known ones gives an empty name, while non-numeric text fails
        // when it is parsed as a number.
        assertEquals("", util.convertir_unite("4"));
        try {
            util.convertir_unite("euro");
            fail("a unit must be a number");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void getGmtAndPhotoNameAreTheTimeNowInGmt() throws Exception {
        // Rounded down to the whole second, because both formats drop milliseconds. If the clock
        // reads x.750 s, the parsed time is x.000 s, which an unrounded lower bound would exceed.
        long before = System.currentTimeMillis() / 1000 * 1000;
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat photo = new SimpleDateFormat("yyyyMMddHHmmss");
        photo.setTimeZone(TimeZone.getTimeZone("GMT"));

        long now = gmt.parse(util.getGMT()).getTime();
        long named = photo.parse(util.Photo_name()).getTime();

        long after = System.currentTimeMillis();
        assertTrue(now >= before && now <= after);
        assertTrue(named >= before && named <= after);
        // yyyyMMddHHmmss has 4+2+2+2+2+2 = 14 digits.
        assertEquals(14, util.Photo_name().length());
    }

    @Test
    public void encodeStringReadsTheServersTextBackAsUtf8() {
        // Text whose UTF-8 bytes were taken one character per byte is expected back as the
        // accented text. ASCII text comes back unchanged, since its bytes are the same either way.
        assertEquals("Société Étoile", util.encodeString("Soci\u00c3\u00a9t\u00c3\u00a9 \u00c3\u0089toile"));
        assertEquals("Plain text", util.encodeString("Plain text"));
    }

    @Test
    public void getLocalBitmapUriSavesAShownBitmapOnly() {
        ImageView image = new ImageView(Host.app());
        image.setImageDrawable(new BitmapDrawable(Host.app().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // A bitmap drawable is written to a share_image_<digits>.png file that exists afterwards.
        Uri saved = util.getLocalBitmapUri(image);
        assertTrue(new File(saved.getPath()).isFile());
        assertTrue(saved.getLastPathSegment().matches("share_image_\\d+\\.png"));

        // A drawable that is not a BitmapDrawable has no bitmap to save, so null is expected.
        image.setImageDrawable(new ColorDrawable(0xff000000));
        assertNull(util.getLocalBitmapUri(image));
    }
}
