/*
 * Names three options, ALWAYS, FOREGROUND and NEVER, with no behavior attached here.
 */
package com.galtanor.store.data.download

enum class AfterDownload { ALWAYS, FOREGROUND, NEVER }
