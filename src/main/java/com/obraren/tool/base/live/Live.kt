package com.obraren.tool.base.live

import androidx.lifecycle.MutableLiveData

/** A value a view model hands to its screen. */
open class Live<T> : MutableLiveData<T>()
