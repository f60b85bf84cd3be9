/*
 * Each requestReward call sends one POST with three parameters and posts the outcome to one of two
 * live values: the reward on success, the message on failure. Callers observe rewardLive and
 * errorLive, which return the same instances on every call.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.obraren.tool.base.live.Live
import com.obraren.tool.network.ApiClientFactory
import com.obraren.tool.network.ApiParams
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.module.main.bean.NewPeopleReward

/** The new-user red packet's reward from the app server, handed on as live values. */
class NewUserRedPacketRepo {

    private val reward = Live<NewPeopleReward>()
    private val error = Live<String>()

    fun rewardLive(): Live<NewPeopleReward> = reward

    fun errorLive(): Live<String> = error

    fun requestReward(redEnvelopeType: Int, ecpm: String, isDouble: Int) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/newUser/redPacket/reward"))
            .addParam("redEnvelopeType", redEnvelopeType)
            .addParam("ecpm", ecpm)
            .addParam("isDouble", isDouble)
            .request(object : IResponse<NewPeopleReward> {
                override fun onSuccess(result: NewPeopleReward?) {
                    // A success with a null body posts nothing, so observers see neither value.
                    if (result != null) reward.postValue(result)
                }

                // Only the second argument, msg, is posted, and it may be null.
                override fun onFailure(code: String?, msg: String?) {
                    error.postValue(msg)
                }
            })
    }
}
