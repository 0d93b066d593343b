// Stand-in for the Xiaomi ads SDK, an outside ad service: the reward of a watched video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
