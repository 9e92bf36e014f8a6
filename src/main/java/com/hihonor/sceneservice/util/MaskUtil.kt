package com.hihonor.sceneservice.util
