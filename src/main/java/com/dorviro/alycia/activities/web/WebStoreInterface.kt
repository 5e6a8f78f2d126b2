/*
 * Declares WebStoreInterface, an empty class with no members.
 */
package com.dorviro.alycia.activities.web

class WebStoreInterface
