/*
 * Declares the mall API service as an interface with no members.
 */
package com.hihonor.hshop.mymall.api

interface MallApiService
