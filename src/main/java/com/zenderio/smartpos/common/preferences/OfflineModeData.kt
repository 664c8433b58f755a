/*
 * Declares an empty singleton object with no members or state.
 */
package com.zenderio.smartpos.common.preferences

object OfflineModeData {

}
