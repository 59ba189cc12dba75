/*
 * Fetches a welcome image over HTTP on a background thread and records the outcome. doInBackground
 * saves the response body under RomyCard/ in external storage, using the requested file name.
 * onPostExecute runs on the main thread and, only after a success, reloads the Welcome row by
 * welcome_id and sets its download flag. The file name is passed as the single execute argument.
 */
package romy.card.synchronisation;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import romy.card.entite.Welcome;
import romy.card.service.WelcomeService;

/**
 * Downloads one welcome image into external storage RomyCard/, where Launcher reads it, then marks
 * its Welcome row WELCOME_DOWNLOAD "1". On failure the row stays "0", so the next pass tries again.
 */
public class DowloadWelcome extends AsyncTask<String, Void, Boolean> {
	/**
	 * The file name is appended to this base to form the request.
	 */
	private static final String BASE_URL = "https://sync-server.example/welcome/";
	private HttpClient client;
	private Update_application screen;
	private Integer welcome_id;

	public DowloadWelcome(Update_application screen, Integer welcome_id) {
		this.screen = screen;
		this.welcome_id = welcome_id;
		this.client = new DefaultHttpClient();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			HttpResponse response = client.execute(new HttpGet(BASE_URL + params[0]));
			// Any status but 200 returns false before a file is created, so an error page is never
			// saved as the image.
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			File image = new File(Environment.getExternalStorageDirectory() + "/RomyCard/" + params[0]);
			// Creates RomyCard/ when it is missing.
			image.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(image);
			response.getEntity().writeTo(out);
			out.close();
			return true;
		} catch (Exception ignore) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		if (downloaded) {
			WelcomeService welcomeService = new WelcomeService(screen);
			// The row is read again by ID and saved whole through setEntite, which updates it by
			// its key.
			Welcome welcome = welcomeService.selectionner(welcome_id);
			welcome.setWelcome_download("1");
			welcomeService.setEntite(welcome);
		}
	}
}
