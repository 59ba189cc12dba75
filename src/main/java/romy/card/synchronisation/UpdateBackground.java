/*
 * Starts the Update_application service each time this receiver gets a broadcast, whatever the
 * intent's action or extras.
 */
package romy.card.synchronisation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateBackground extends BroadcastReceiver
{
	public static final int REQUEST_CODE = 12345;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent updateIntent = new Intent(context, Update_application.class);
		context.startService(updateIntent);
	}
}
