package com.veldevan.viper.features.all_notifications

// Loads POI notifications, then group messages, then shows the content
internal class AllNotificationsViewModelLoadDataClosure1x1(
    private val model: AllNotificationsViewModel
) : () -> Unit {

    /**
     * Group messages are requested only after the POI callback, and content is shown only after
     * both.
     */
    override fun invoke() {
        model.requestPoiNotifications {
            model.requestGroupMessages {
                model.showContent()
            }
        }
    }
}
