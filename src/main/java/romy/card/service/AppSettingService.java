/*
 * Gives DatabaseManager's storage operations for AppSetting entities keyed by Integer, built from
 * an Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.AppSetting;

public class AppSettingService extends DatabaseManager<AppSetting, Integer>
{
	public AppSettingService(Context context)
	{
		super(context, AppSetting.class);
	}
}
