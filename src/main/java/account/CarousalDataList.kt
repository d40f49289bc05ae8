package account

import com.seldeno.android.models.CarousalData
import com.google.gson.reflect.TypeToken as a_2

/**
 * Fixes the a_2 type argument to ArrayList of CarousalData.
 */
class CarousalDataList : a_2<ArrayList<CarousalData>>()
