// Stand-in for the video-call SDK's doodle interactor (not in the tree); the tree calls none of its
// members.
package com.zenrimex.cloud;

public interface JCDoodleInteractor {
}
