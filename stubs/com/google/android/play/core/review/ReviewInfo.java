// Stand-in for Play review's ReviewInfo: what a review flow is launched with.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
