/*
 * Gives DatabaseManager's storage operations for Promotion entities keyed by Integer, built from
 * an Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Promotion;

public class PromotionService extends DatabaseManager<Promotion, Integer>
{
	public PromotionService(Context context)
	{
		super(context, Promotion.class);
	}
}
