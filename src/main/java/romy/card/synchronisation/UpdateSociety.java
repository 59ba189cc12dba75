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

import romy.card.entite.AppSetting;
import romy.card.entite.Society;
import romy.card.service.AppSettingService;
import romy.card.service.SocietyService;
import romy.card.util.Date_util;

public class UpdateSociety extends AsyncTask<String, Void, String>{

	private static final String BASE_URL = "https://loyalty-app.example/jsonupdatebase";
	private Update_application screen;
	private HttpClient client;

	public static List<AppSetting> all_last_op = new ArrayList<AppSetting>();


	/**
	 * Fonction de synchronisation des société 
	 * @param s:la variable referent à la page qui fait appel 
	 */
	public UpdateSociety(final Update_application s) {
		this.screen = s;
		client = new DefaultHttpClient();

	}

	/**
	 * Fonction à exectuter avant l'exécution de la synchronisation en arrière plan
	 */
	@Override
	protected void onPreExecute() {}

	/**
	 * Fonction qui va effectuer la synchronisation en arrière plan. 
	 * @param params: La liste des différents paramètres envoyer pour la synchronisation
	 * @return all_result : Chaine de résultat envoyer à la fonction suivante
	 */
	@Override
	protected String doInBackground(final String... params) {
		String all_result = "0";
		try {
			final List<NameValuePair> send_param = new ArrayList<NameValuePair>(4);

			send_param.add(new BasicNameValuePair("statut_operation", "society"));
			send_param.add(new BasicNameValuePair("last_update", params[0]));
			send_param.add(new BasicNameValuePair("debut_limite", params[1]));

			final HttpPost httppost = new HttpPost(BASE_URL);
			httppost.setEntity(new UrlEncodedFormEntity(send_param));

			final HttpResponse response = client.execute(httppost);
			final InputStream content = response.getEntity().getContent();

			all_result = InputStreamToString(content);

		} catch (final Exception e) {}

		// Read or failed, the request is over: the client lets its connection go.
		client.getConnectionManager().shutdown();
		return all_result.trim();
	}

	/**
	 *  Fonction qui suit l'exécution de la synchronisation en arrière plan. Elle traite les 
	 *  résultats de synchronisation et les stock dans la base de donnée
	 *  @param reponse : résultat de la fonction précédente (doInBackground(String... params))
	 *  
	 */
	@Override
	protected void onPostExecute(final String reponse) {

		final AppSettingService appSettingService = new AppSettingService(screen);

		if(!reponse.equals("0") && !reponse.equals("END")){

			try {

				final JSONArray array = new JSONArray(reponse);

				if(array.length()>0){

					all_last_op = appSettingService.testEntite("NAME_SETTING", "SOCIETY_UPDATE");

					if(all_last_op.size() == 1){

						final AppSetting last_op = all_last_op.get(0);

						final String begin_update = last_op.getValSetting().split("&")[1];
						final String date_update = last_op.getValSetting().split("&")[0];

						final String today_date = date_update+"&"+(Integer.parseInt(begin_update)+array.length());
						last_op.setValSetting(today_date);

						appSettingService.setEntite(last_op);
					}

					final SocietyService societyService = new SocietyService(screen);

					for (int i = 0; i < array.length(); i++) {

						final JSONObject obj = new JSONObject(array.getString(i));

						final Society society = new Society();

						society.setIdSociety(obj.getInt("id_society"));
						society.setSociety_denomination(new Date_util().encodeString(obj.getString("society_denomination")));
						society.setSociety_domaine(new Date_util().encodeString(obj.getString("society_domaine")));
						society.setSociety_phone1(obj.getString("society_phone1"));
						society.setSociety_phone2(obj.getString("society_phone2"));
						society.setSociety_phone3(obj.getString("society_phone3"));
						society.setSociety_email(obj.getString("society_email"));
						society.setSociety_adresse(new Date_util().encodeString(obj.getString("society_adresse")));
						society.setSociety_photo(obj.getString("society_photo"));
						society.setSociety_website(obj.getString("society_website"));
						society.setSociety_etat(obj.getInt("etat_society"));


						List<Society> listsociety = societyService.testEntite("ID_SOCIETY", ""+obj.getInt("id_society"));

						if(listsociety.size() != 0){
							society.setID(listsociety.get(0).getID());
						}
						else{
							society.setID(0);
						}

						societyService.setEntite(society);


					}
				}

			} catch (final JSONException e) {
				// A reply that is not the JSON expected, such as an error page, ends the handling here;
				// a later pass asks again.
			}

		}

		else{
			if(reponse.equals("END")){

				final String today_date = new Date_util().getGMT()+"&0";
				all_last_op = appSettingService.testEntite("NAME_SETTING", "SOCIETY_UPDATE");

				if(all_last_op.size() == 1){

					final AppSetting last_op = all_last_op.get(0);

					last_op.setValSetting(today_date);

					appSettingService.setEntite(last_op);
				}		}
		}
	}

	/**
	 * Transforme les résultats du serveur en une chaine nécessaire pour le traitement
	 * @param in: le flux reçu du serveur
	 * @param bufSize : la capacité du buffer
	 * @return out.toString(): le flux mis sous forme de chaine
	 */
	public static String InputStreamToString(final InputStream in, final int bufSize) 
	{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		final byte[] buffer = new byte[bufSize];
		try {
			for (int ctr; (ctr = in.read(buffer)) != -1;) {
				out.write(buffer, 0, ctr);
			}
		} catch (final IOException e) {

			throw new RuntimeException("Cannot convert stream to string", e);
		}

		return out.toString();
	}

	/**
	 * Met le résultat reçu du serveur en un String
	 * @param in : le résultat reçu du serveur
	 * @return Retourne le résultat sous une forme de chaine de caractère String
	 */
	public static String InputStreamToString(final InputStream in)
	{
		return InputStreamToString(in, 1024);
	}
}
