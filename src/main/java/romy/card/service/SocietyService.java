/*
 * Gives DatabaseManager's storage operations for Society entities keyed by Integer, built from an
 * Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Society;

public class SocietyService extends DatabaseManager<Society, Integer>
{
	public SocietyService(Context context)
	{
		super(context, Society.class);
	}
}
