/*
 * Saves an ImageView's bitmap as a PNG in the public Downloads folder and returns its file URI,
 * reformats dates with French month names, maps unit codes to currency names, builds current GMT
 * timestamps and re-decodes text as UTF-8. Methods share no state and can be called in any order.
 */
package romy.card.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Date_util {
	
	private Calendar cal;
	private Calendar yesterday;
	private int year;
	private int month;
	private int day;
	
	/**
	 * Returns null if the drawable is not a BitmapDrawable or if writing throws, because bmpUri is
	 * set only after the stream closes.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
		Uri bmpUri = null;
		if(imageView.getDrawable() instanceof BitmapDrawable){
			Bitmap bmp =((BitmapDrawable) imageView.getDrawable()).getBitmap();
			try {
				// The millisecond timestamp gives each call its own file name.
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				bmpUri = Uri.fromFile(file);
			} catch (IOException e) {
				
			}
		}
		return bmpUri;
	}
	
	/**
	 * Expects a date, a space, then a time, so "2021-03-05 14:20:00" becomes "05 mars 2021
	 * 14:20:00". Input without a space or three dash parts throws ArrayIndexOutOfBoundsException,
	 * and a month outside 1–12 leaves the name empty.
	 */
	public String convertir_date(String date) {
		String []tab = null, initial = null;
		String mois ="", annee = "", jour ="", convertir_mois ="";
		
		initial = date.split(" ");
		tab = initial[0].split("-");
		annee = tab[0];
		mois = tab[1];
		jour = tab[2];
		switch (Integer.parseInt(mois)) {
		case 1:
			convertir_mois = "janvier";
			break;
        case 2:
        	convertir_mois = "fevrier";
			break;
		case 3:
			convertir_mois = "mars";
			break;
		case 4:
			convertir_mois = "avril";
			break;
		case 5:
			convertir_mois = "mai";
			break;
		case 6:
			convertir_mois = "juin";
			break;
		case 7:
			convertir_mois = "juillet";
			break;
		case 8:
			convertir_mois = "ao\u00fbt";
			break;
		case 9:
			convertir_mois = "septembre";
			break;
		case 10:
			convertir_mois = "octobre";
			break;
		case 11:
			convertir_mois = "novembre";
			break;
		case 12:
			convertir_mois = "decembre";
			break;
		}
		return (jour+" "+convertir_mois+" "+annee+" "+initial[1]);
	}
	
	public String convertir_unite(String unite) {
		String  convertir_unite = "";
		// Non-numeric input throws NumberFormatException, and codes other than 1–3 return an empty
		// string.
		switch (Integer.parseInt(unite)) {
		case 1:
			convertir_unite = "F CFA";
			break;
		case 2:
			convertir_unite = "Euro";
			break;
		case 3:
			convertir_unite = "Dollar";
			break;
		}
		return  convertir_unite;
	}
	
	public String getGMT() {
		Date currentTime = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // GMT makes the result independent of the device time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentTime);
    }
	public String Photo_name() {
		Date currentTime = new Date();
        // No separators, so 20210305142000 fits a file name.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentTime);
    }
	
	public String encodeString(String text_encode) {
		try {
			// Decoding the ISO-8859-1 bytes as UTF-8 restores text whose UTF-8 bytes were read as
			// Latin-1; otherwise the input is returned.
			text_encode = new String(text_encode.getBytes("ISO-8859-1"), "UTF-8");
		} catch(UnsupportedEncodingException e) {}

		return text_encode;
	}
}
