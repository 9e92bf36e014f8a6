package com.hihonor.membercard.datasource.response

/**
 * Marker interface with no members, so implementing it requires nothing.
 */
interface RespStatus {
}
