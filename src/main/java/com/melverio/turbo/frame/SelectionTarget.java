/*
 * Names the three dialog areas a press can hit.
 */
package com.melverio.turbo.frame;

enum SelectionTarget {
   Close,
   Boy,
   Girl;
}
