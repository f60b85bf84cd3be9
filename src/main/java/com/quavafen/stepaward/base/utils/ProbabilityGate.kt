package com.quavafen.stepaward.base.utils

import unnamed.RangeUtils

object ProbabilityGate {

    // Checks whether the value falls in the range built from 1 and 100.
    fun isHit(probability: Int): Boolean {
        return RangeUtils.between(1, 100).contains(probability)
    }
}
