package com.cyvaren.hybrid.cordova.ked;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between BoundingTetragon and the four-corner JSON shape that JavaScript sends and
 * receives.
 */
public class BoundingTetragons
{
	
	
	/**
	 * Create a JSON Object from tetragon.  Used to output the tetragon results to JavaScript.
	 * @param bt Bounding Tetragon
	 * @return JSONObject with the following format: 
	 * <code>
	 * {
	 *   "TopLeft":
	 *   {
	 *     "x":30,
	 *     "y":40
	 *    },
   	 *    "TopRight":
	 *    {"x":75,"y":65},
	 *    "BottomLeft":
	 *    {"x":45,"y":70},
	 *    "BottomRight":
	 *    {"x":90,"y":105}
	 *  }
	 * 	</code>
	 */
	public static JSONObject TetragonToJSON(BoundingTetragon bt)
	{
		// A null tetragon gives an empty object, never null.
		JSONObject tetragonJSON = new JSONObject();
		if(bt!=null){
			JSONObject tmpObj = new JSONObject();
			try {
				tmpObj.putOpt("x", bt.getTopLeft().x);
				tmpObj.putOpt("y", bt.getTopLeft().y);
				tetragonJSON.putOpt("TopLeft", tmpObj);
				
				tmpObj = new JSONObject();
				tmpObj.putOpt("x", bt.getTopRight().x);
				tmpObj.putOpt("y", bt.getTopRight().y);
				tetragonJSON.putOpt("TopRight", tmpObj);
				
				tmpObj = new JSONObject();
				tmpObj.putOpt("x", bt.getBottomLeft().x);
				tmpObj.putOpt("y", bt.getBottomLeft().y);
				tetragonJSON.putOpt("BottomLeft", tmpObj);
				
				tmpObj = new JSONObject();
				tmpObj.putOpt("x", bt.getBottomRight().x);
				tmpObj.putOpt("y", bt.getBottomRight().y);
				tetragonJSON.putOpt("BottomRight", tmpObj);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return tetragonJSON;
	}
	
	/**
	 * Read a Tetragon object from a JSON object
	 * @param obj JSON Object in the following format
	 * <code>
	 * {
	 *   "TopLeft":
	 *   {
	 *     "x":30,
	 *     "y":40
	 *    },
   	 *    "TopRight":
	 *    {"x":75,"y":65},
	 *    "BottomLeft":
	 *    {"x":45,"y":70},
	 *    "BottomRight":
	 *    {"x":90,"y":105}
	 *  }
	 * 	</code>
	 * @return BoundingTetragon
	 */
	public static BoundingTetragon JSONToTetragon(JSONObject obj) throws Exception
	{
		// A null obj returns this default BoundingTetragon, not null. A corner that is absent
		// keeps whatever this new instance holds.
		BoundingTetragon tmpTet = new BoundingTetragon();

		if(obj!=null){

			// If no corner key is present, the result is null. So {} returns null while a null
			// argument returns a default tetragon.
			boolean foundOne = false;

			try{
				// optJSONObject gives null when the key is missing or is not an object, so that
				// corner is skipped. getInt throws if x or y is missing or not numeric, and the
				// error is rethrown naming the corner.
				JSONObject newObj = obj.optJSONObject("TopLeft");
				if(newObj!=null)
				{
					foundOne = true;
					tmpTet.setTopLeft(new Point(newObj.getInt("x"), newObj.getInt("y")));
				}
			} catch (Exception e){
				throw new Exception("Failed to SetOptions - check Top Left Params");
			}

			try{
				JSONObject newObj = obj.optJSONObject("TopRight");
				if(newObj!=null)
				{
					foundOne = true;
					tmpTet.setTopRight(new Point(newObj.getInt("x"), newObj.getInt("y")));
				}
			} catch (Exception e){
				throw new Exception("Failed to SetOptions - check Top Right Params");
			}

			try{
				JSONObject newObj = obj.optJSONObject("BottomLeft");
				if(newObj!=null)
				{
					foundOne = true;
					tmpTet.setBottomLeft( new Point(newObj.getInt("x"), newObj.getInt("y")));
				}
			} catch (Exception e){
				throw new Exception("Failed to SetOptions - check Bottom Left Params");
			}

			try{
				JSONObject newObj = obj.optJSONObject("BottomRight");
				if(newObj!=null)
				{
					foundOne = true;
					tmpTet.setBottomRight(new Point(newObj.getInt("x"), newObj.getInt("y")));
				}
			} catch (Exception e){
				throw new Exception("Failed to SetOptions - check Bottom Right Params");
			}
			if(!foundOne){
				tmpTet = null;
			}
		}
		return tmpTet;
	}
}
