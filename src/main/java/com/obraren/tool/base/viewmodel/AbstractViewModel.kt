package com.obraren.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/** The tool library's view models. */
abstract class AbstractViewModel : ViewModel()
