package account

import com.seldeno.android.models.CarousalData
import fe.a_2

/**
 * Fixes the a_2 type argument to ArrayList of CarousalData.
 */
class CarousalDataList : a_2<ArrayList<CarousalData>>()
