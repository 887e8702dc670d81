/*
 * Builds and starts view animations that fade a view in while sliding it into place. Each method
 * starts its animation on the given view at once. Every part uses fill-after, so the view keeps
 * the final offset and opacity.
 */
package com.elredex.gjp.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/*封装一系列的动画效果*/
@SuppressWarnings("all")
public class AnimationUtil {

    /*统计数据列表的动画*/
    public static void statisticListAnimation(View v) {

        // false lets the fade and the slide each keep their own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        animationSet.addAnimation(alpha);
        animationSet.setFillAfter(true);

        // Slides the view up from 200 pixels below, taking longer than the 300 ms fade.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200f, 0.0f);
        translateAnimation.setDuration(400L);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        v.startAnimation(animationSet);

    }

    public static AlphaAnimation alphaInAnimation(View v, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(duration);
        v.startAnimation(alphaAnimation);
        return alphaAnimation;
    }

    /*添加记录页面标题的动画效果*/
    public static void diaryAddTitleAnimation(View v) {
        // true makes both children use the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // alphaInAnimation has already started the fade on v. Starting the set below replaces it,
        // so the fade runs as part of the set for its own 800 ms.
        animationSet.addAnimation(alphaInAnimation(v,800));
        // X stays at width/2 + left for the whole run. With width 100 and left 20 it is 70 pixels
        // to the right, while Y drops from 200 pixels above to its place.
        TranslateAnimation translateAnimation = new TranslateAnimation( v.getWidth()/2+v.getLeft(),  v.getWidth()/2+v.getLeft(), -200.0f, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        v.startAnimation(animationSet);
    }

    /*添加记录页面日期的动画效果*/
    public static void diaryAddDateAnimation(View v,int oriLeft) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaInAnimation(v,800));
        // X moves from 200 pixels left to width/2 + oriLeft and is held there. With width 100 and
        // oriLeft 30 it ends 80 pixels right, and Y is unchanged.
        TranslateAnimation translateAnimation = new TranslateAnimation( -200.0f,  v.getWidth()/2+oriLeft, 0, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        v.startAnimation(animationSet);
    }

}
