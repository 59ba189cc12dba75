/*
 * Fetches one batch of society records from the sync server in the background and writes them to
 * the local database once the request ends. doInBackground posts the operation name "society" with
 * two caller-given values and returns the trimmed reply, or "0" on failure. In onPostExecute,
 * "END" restamps the SOCIETY_UPDATE setting with the current GMT time and a zero counter. A
 * non-empty JSON array first adds its length to that counter, then inserts or updates each society
 * by id_society. The promotion and surprise tasks in this package store an item only when its
 * society is already present locally.
 */
package romy.card.synchronisation;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import romy.card.activity.RomyUserWelcome;
import romy.card.entite.AppSetting;
import romy.card.entite.Society;
import romy.card.service.AppSettingService;
import romy.card.service.SocietyService;
import romy.card.util.Date_util;

public class UpdateFirstSociety  extends AsyncTask<String, Void, String>{

	private static final String BASE_URL = "https://sync-server.example/jsonupdatebase";
	private RomyUserWelcome screen;
	private HttpClient client;
	/**
	 * Shared by every instance of the class and replaced on each lookup of the SOCIETY_UPDATE
	 * setting.
	 */
	public static  List<AppSetting> all_last_op = new ArrayList<AppSetting>();

	public UpdateFirstSociety(RomyUserWelcome s)
	{
		screen = s;
		client = new DefaultHttpClient();
	}

	@Override
	protected void  onPreExecute()
	{

	}

	@Override
	protected String  doInBackground(String ... param)
	{
		// Stays "0" when any step below throws, so a failed request is handled like a "0" reply
		// and nothing is written.
		String all_result = "0";
		try{

			// param must hold at least two values, used as last_update and debut_limite.
			List<NameValuePair> send_param = new ArrayList<NameValuePair>(4);
			send_param.add(new BasicNameValuePair("statut_operation", "society"));

			//param 1 -----> correspond a la date de mise a jour

			send_param.add(new BasicNameValuePair("last_update", param[0]));

			send_param.add(new BasicNameValuePair("debut_limite", param[1]));

			HttpPost httppost = new HttpPost(BASE_URL);
			httppost.setEntity(new UrlEncodedFormEntity(send_param));
			HttpResponse response = client.execute(httppost);
			InputStream content = response.getEntity().getContent();

			all_result = InputStreamToString(content);


		}
		catch(Exception e)
		{

		}



		// Read or failed, the request is over: the client lets its connection go.
		client.getConnectionManager().shutdown();
		// Trimming lets "END" match even when the reply carries a trailing newline.
		return all_result.trim();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(String reponse)
	{

		AppSettingService appSettingService = new AppSettingService(screen);

		if(reponse.equals("0") || reponse.equals("END"))
		{

			//END veut dire que toutes les mises a jour ont ete faites :
			//on remet la date de mise a jour et le compteur a zero

			if(reponse.equals("END")){

				// The setting value has the form date&count; "END" resets it to the current GMT
				// time and a count of 0.
				String today_date = (new Date_util().getGMT())+"&"+0;

				all_last_op = appSettingService.testEntite("NAME_SETTING", "SOCIETY_UPDATE");
				if(all_last_op.size() == 1)
				{

					AppSetting last_op = all_last_op.get(0);

					last_op.setValSetting(today_date);

					appSettingService.setEntite(last_op);

				}


			}

		}
		else 
		{
			try{
				JSONArray array = new JSONArray(reponse);

				if(array.length() > 0){

					// The counter is raised before any society is stored, so it has already moved
					// if a later item throws JSONException.
					all_last_op = appSettingService.testEntite("NAME_SETTING", "SOCIETY_UPDATE");
					if(all_last_op.size() == 1 )
					{


						AppSetting last_op = all_last_op.get(0);

						String begin_update = last_op.getValSetting().split("&")[1];
						String date_update = last_op.getValSetting().split("&")[0];



						// For a stored value "D&40" and a 15-item array this writes "D&55"; the
						// date part is kept unchanged.
						String today_date = date_update+"&"+(Integer.parseInt(begin_update) + array.length() );

						last_op.setValSetting(today_date);

						appSettingService.setEntite(last_op);

					}



					SocietyService societyService = new SocietyService(screen);

					JSONObject obj;

					List<Society> listsociety;

					Society society;

					for(int i=0; i<array.length(); i++) 
					{

						obj = new JSONObject(array.getString(i));
						society = new Society();

						society.setIdSociety(obj.getInt("id_society"));
						society.setSociety_denomination((new Date_util()).encodeString(obj.getString("society_denomination")));
						society.setSociety_domaine((new Date_util()).encodeString(obj.getString("society_domaine")));
						society.setSociety_phone1(obj.getString("society_phone1"));
						society.setSociety_phone2(obj.getString("society_phone2"));
						society.setSociety_phone3(obj.getString("society_phone3"));
						society.setSociety_email(obj.getString("society_email"));
						society.setSociety_adresse((new Date_util()).encodeString(obj.getString("society_adresse")));
						society.setSociety_photo(obj.getString("society_photo"));
						society.setSociety_website(obj.getString("society_website"));
						// etat_society is read as an int here, unlike the string states of the
						// other records.
						society.setSociety_etat(obj.getInt("etat_society"));



						listsociety = new ArrayList<Society>();

						listsociety = societyService.testEntite("ID_SOCIETY", obj.getInt("id_society")+"");

						// setEntite gets the stored row's ID when a society with this id_society
						// exists, and 0 otherwise.
						if(listsociety.size() != 0){

							//il faut faire une mise a jour

							society.setID(listsociety.get(0).getID());

						}
						else {

							//ajout simple dasn la table

							society.setID(0);
						}

						societyService.setEntite(society);

					}


				}



			}catch(JSONException e){
				// A reply that is not the JSON expected, such as an error page, ends the handling here;
				// a later pass asks again.
			}







		}


	}






	/**
	 * Reads the stream in chunks of bufSize bytes until read returns -1, then decodes all the
	 * bytes with the platform's default charset; an IOException becomes a RuntimeException.
	 */
	public static String InputStreamToString(InputStream in, int bufSize)
	{

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte buffer[] = new byte[bufSize];
		try {
			for (int ctr; (ctr = in.read(buffer)) != -1;)
				out.write(buffer, 0, ctr);
		} catch (IOException e) {
			throw new RuntimeException("Cannot convert stream to string", e);
		}

		return out.toString();


	}

	public static String InputStreamToString(InputStream in){


		return InputStreamToString(in, 1024);


	}


}
