/*
 * Stand-in for the Facebook SDK (sign-in and sharing need the Facebook app and servers, which
 * cannot be had here): a share and its
 * result.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        /** The id of the post made; null when Facebook does not tell it (dialog shares). */
        public String getPostId() {
            return postId;
        }
    }
}
