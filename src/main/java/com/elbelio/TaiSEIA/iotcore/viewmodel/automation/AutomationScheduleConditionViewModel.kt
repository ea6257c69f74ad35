/*
 * Declares an empty ViewModel with no state or methods.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import androidx.lifecycle.ViewModel

class AutomationScheduleConditionViewModel : ViewModel()
