/*
 * Maps packed app codes to icons, names, messages and package strings for a list of other apps.
 * Each ICON_ constant packs a kind (OTHER, TOOL or CARD) in bits 16–19 and an index in the low
 * bits. Every getter masks with KIND to pick the resource array, then subtracts the kind to get
 * the index. getResType and getResTypeLength build the list for a TYPE and drop ICON_CSHOOT when
 * getType matches that kind; getType returns OTHER.
 */
package info.velrenex.android.doran.screen;

import android.content.res.Resources;

import info.velrenex.android.cshoot.R;
import info.velrenex.android.doran.app.MyResource;

public class OtherAPL
{
	/**
	 * OTHER selects _resTypeMore, which mixes OTHER and TOOL codes; CARD selects _resTypeCard.
	 */
	public enum TYPE{
		OTHER,
		CARD
	}
	
	
	
	/**
	 * Returns the list array itself when nothing is filtered, otherwise a new copy without
	 * ICON_CSHOOT. With getType fixed to OTHER, TYPE.OTHER yields 25 of _resTypeMore's 26 codes
	 * and TYPE.CARD yields all 14 card codes.
	 */
	public static int[] getResType(TYPE type){
		int[] ret = null;
		boolean check = false;
		switch(type){
		case OTHER:
			ret = _resTypeMore;
			if( getType() == OtherAPL.OTHER) check = true;
			if( getType() == OtherAPL.TOOL) check = true;
		break;
		case CARD:
			ret = _resTypeCard;
			if( getType() == OtherAPL.CARD) check = true;
		break;
		}
		if(check){
			// The copy has exactly one slot fewer, so ret must hold ICON_CSHOOT exactly once.
			int[] others = new int[ret.length-1];
			int count=0;
			for(int i=0;i<ret.length;i++){
				if(OtherAPL.ICON_CSHOOT != ret[i]){
					others[count] = ret[i];
					count++;
				}
			}
			ret = others;
		}
		return ret;
	}
	/**
	 * Repeats getResType's checks without building the array, giving 25 for OTHER and 14 for CARD;
	 * both methods must change together.
	 */
	public static int getResTypeLength(TYPE type){
		int ret = 0;
		boolean check = false;
		switch(type){
		case OTHER:
			ret = _resTypeMore.length;
			if( getType() == OtherAPL.OTHER) check = true;
			if( getType() == OtherAPL.TOOL) check = true;
		break;
		case CARD:
			ret = _resTypeCard.length;
			if( getType() == OtherAPL.CARD) check = true;
		break;
		}
		if(check){
			ret--;
		}
		return ret;
	}
	/**
	 * Returns 0 when the kind is not OTHER, TOOL or CARD, or when the index is out of range. For
	 * ICON_REVERSI, 0x30002 & KIND is TOOL, the index is 2, and the result is OTHER_ICON[2].
	 */
	public static int getResource(int resType){
		int ret = 0;
		int id = 0;
		switch(resType & KIND){
		case OtherAPL.OTHER:
		case OtherAPL.TOOL:
			// OTHER and TOOL share OTHER_ICON; TOOL codes use indexes 0–3 and OTHER codes start at
			// 4, so they do not collide.
			id = resType - (resType & KIND);
			if(   id < 0 || id > MyResource.OTHER_ICON.length-1){
				return ret;
			}
			ret = MyResource.OTHER_ICON[id];
		break;
		case OtherAPL.CARD:
			id = resType - (resType & KIND);
			if(   id < 0 || id > MyResource.CARD_ICON.length-1){
				return ret;
			}
			ret = MyResource.CARD_ICON[id];
		break;
		}

		return ret;
	}
	/**
	 * Any kind other than OTHER, TOOL or CARD returns null; getAppMsg and getPackage follow the
	 * same scheme against their own string arrays.
	 */
	public static String getAppName(Resources res, int resType){
		String ret = null;
		int id = 0;
		switch(resType & KIND){
		case OtherAPL.OTHER:
		case OtherAPL.TOOL:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.app_name_more)[id];
		break;
		case OtherAPL.CARD:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.app_name_card)[id];
		break;
		}
		return ret;
	}
	public static String getAppMsg(Resources res, int resType){
		String ret = null;
		int id = 0;
		switch(resType & KIND){
		case OtherAPL.OTHER:
		case OtherAPL.TOOL:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.app_msg_more)[id];
		break;
		case OtherAPL.CARD:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.app_msg_card)[id];
		break;
		}
		return ret;
	}
	public static String getPackage(Resources res, int resType){
		String ret = null;
		int id = 0;
		switch(resType & KIND){
		case OtherAPL.OTHER:
		case OtherAPL.TOOL:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.package_more)[id];
		break;
		case OtherAPL.CARD:
			id = resType - (resType & KIND);
			ret = res.getStringArray(R.array.package_card)[id];
		break;
		}
		return ret;
	}
	/**
	 * Only TOOL codes get more_use; CARD, OTHER and any unrecognised kind get more_play.
	 */
	public static int getTypeMsgID(int resType){
		int ret;
		switch(resType & KIND){
		case OtherAPL.TOOL:
			ret = R.string.more_use;
		break;
		default:
			ret = R.string.more_play;
		break;
		}
		return ret;
	}
	
	
	
	/** アプリ種別の選択 */
	private static int getType(){
		// Because this is OTHER, the OTHER list loses ICON_CSHOOT and the card list is never
		// filtered.
		return OtherAPL.OTHER;
	}
	
	
	
	/**
	 * For example, ICON_SPEED is 0x20000 | 13 = 0x2000D and resolves to CARD_ICON[13].
	 */
	public static final int ICON_PYRAMID	= OtherAPL.CARD | 0;
	public static final int ICON_COUPLE		= OtherAPL.CARD | 1;
	public static final int ICON_KLONDIKE	= OtherAPL.CARD | 2;
	public static final int ICON_CLOVER		= OtherAPL.CARD | 3;
	public static final int ICON_GOLF		= OtherAPL.CARD | 4;
	public static final int ICON_TEN		= OtherAPL.CARD | 5;
	public static final int ICON_MONTECARLO	= OtherAPL.CARD | 6;
	public static final int ICON_CLOCK		= OtherAPL.CARD | 7;
	public static final int ICON_GARDEN		= OtherAPL.CARD | 8;
	public static final int ICON_BATTLE		= OtherAPL.CARD | 9;
	public static final int ICON_FREECELL	= OtherAPL.CARD | 10;
	public static final int ICON_MARRIGE	= OtherAPL.CARD | 11;
	public static final int ICON_MEMORY		= OtherAPL.CARD | 12;
	public static final int ICON_SPEED		= OtherAPL.CARD | 13;

	public static final int ICON_CFALLS_DX_LITE		= OtherAPL.OTHER | 4;
	public static final int ICON_CFALLS_DX			= OtherAPL.OTHER | 5;
	public static final int ICON_CCARRY_DX_LITE		= OtherAPL.OTHER | 6;
	public static final int ICON_CCARRY_DX			= OtherAPL.OTHER | 7;
	public static final int ICON_CRANGE_DX_LITE		= OtherAPL.OTHER | 8;
	public static final int ICON_CRANGE_DX			= OtherAPL.OTHER | 9;
	public static final int ICON_CFALLS				= OtherAPL.OTHER | 10;
	public static final int ICON_CHIDE				= OtherAPL.OTHER | 11;
	public static final int ICON_CBROKEN			= OtherAPL.OTHER | 12;
	public static final int ICON_CRANGE				= OtherAPL.OTHER | 13;
	public static final int ICON_CCARRY				= OtherAPL.OTHER | 14;
	public static final int ICON_CROLL				= OtherAPL.OTHER | 15;
	public static final int ICON_CSEARCH			= OtherAPL.OTHER | 16;
	public static final int ICON_CBOMB				= OtherAPL.OTHER | 17;
	public static final int ICON_CPACK				= OtherAPL.OTHER | 18;
	public static final int ICON_CSHIFT				= OtherAPL.OTHER | 19;
	public static final int ICON_CMATCH				= OtherAPL.OTHER | 20;
	public static final int ICON_CSLIDE				= OtherAPL.OTHER | 21;
	public static final int ICON_CRUN				= OtherAPL.OTHER | 22;
	public static final int ICON_CORDER				= OtherAPL.OTHER | 23;
	public static final int ICON_CSTACK				= OtherAPL.OTHER | 24;
	public static final int ICON_CSHOOT				= OtherAPL.OTHER | 25;
	public static final int ICON_PHOTOSLIDESHOW		= OtherAPL.TOOL | 0;
	public static final int ICON_REDUCTIONIMG		= OtherAPL.TOOL | 1;
	public static final int ICON_REVERSI			= OtherAPL.TOOL | 2;
	public static final int ICON_CUTANDTRUSH		= OtherAPL.TOOL | 3;
	
	
	/**
	 * Display order: 16 OTHER codes, 6 DX codes, then 4 TOOL codes, 26 in all.
	 */
	private static final int[] _resTypeMore = {
		OtherAPL.ICON_CSHOOT		,OtherAPL.ICON_CFALLS		,OtherAPL.ICON_CHIDE		,OtherAPL.ICON_CBROKEN	,OtherAPL.ICON_CRANGE
	   ,OtherAPL.ICON_CCARRY		,OtherAPL.ICON_CROLL		,OtherAPL.ICON_CSEARCH		,OtherAPL.ICON_CBOMB	,OtherAPL.ICON_CPACK
	   ,OtherAPL.ICON_CSHIFT		,OtherAPL.ICON_CMATCH		,OtherAPL.ICON_CSLIDE		,OtherAPL.ICON_CRUN		,OtherAPL.ICON_CORDER
	   ,OtherAPL.ICON_CSTACK
	   ,OtherAPL.ICON_CFALLS_DX_LITE,OtherAPL.ICON_CFALLS_DX	,OtherAPL.ICON_CCARRY_DX_LITE,OtherAPL.ICON_CCARRY_DX,OtherAPL.ICON_CRANGE_DX_LITE,OtherAPL.ICON_CRANGE_DX
	   ,OtherAPL.ICON_PHOTOSLIDESHOW, OtherAPL.ICON_REDUCTIONIMG, OtherAPL.ICON_REVERSI	    ,OtherAPL.ICON_CUTANDTRUSH
	};
	private static final int[] _resTypeCard = {
		OtherAPL.ICON_PYRAMID		,OtherAPL.ICON_COUPLE		,OtherAPL.ICON_KLONDIKE		,OtherAPL.ICON_CLOVER	,OtherAPL.ICON_GOLF
	   ,OtherAPL.ICON_TEN			,OtherAPL.ICON_MONTECARLO	,OtherAPL.ICON_CLOCK		,OtherAPL.ICON_GARDEN	,OtherAPL.ICON_BATTLE
	   ,OtherAPL.ICON_FREECELL		,OtherAPL.ICON_MARRIGE		,OtherAPL.ICON_MEMORY		,OtherAPL.ICON_SPEED
	};
	
	
	
	/**
	 * TOOL (3) has both OTHER's and CARD's bits set, so kinds are compared whole after masking,
	 * never by testing a single bit.
	 */
	private static final int KIND	= 0x000F0000;
	private static final int CARD	= 0x00020000;
	private static final int OTHER	= 0x00010000;
	private static final int TOOL	= 0x00030000;
}
