/*
 * Gives DatabaseManager's storage operations for Suprise entities keyed by Integer, built from an
 * Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Suprise;

public class SupriseService extends DatabaseManager<Suprise, Integer>
{
	public SupriseService(Context context)
	{
		super(context, Suprise.class);
	}
}
