/*
 * Holds the GameData list it is built with, and Factory lets ViewModelProvider create it.
 */
package com.veldevan.viper.features.trophy_cabinet.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.features.trophy_cabinet.GameData

class GamesViewModel(private val games: ArrayList<GameData>) : BaseViewModel() {
    class Factory(private val games: ArrayList<GameData>) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory only fits requests for GamesViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GamesViewModel(games) as T
        }
    }
}
