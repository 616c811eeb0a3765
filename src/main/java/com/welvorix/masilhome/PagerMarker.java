/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.welvorix.masilhome;

interface PagerMarker {
}
