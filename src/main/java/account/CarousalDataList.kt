package account

import com.seldeno.android.models.CarousalData
import com.google.gson.reflect.TypeToken

/**
 * Fixes the TypeToken type argument to ArrayList of CarousalData.
 */
class CarousalDataList : TypeToken<ArrayList<CarousalData>>()
