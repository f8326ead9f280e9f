/*
 * Declares nothing beyond what it inherits from Protocol.
 */
package com.fenrevel.library.bean;

public class RPLearnRecord extends Protocol {
}
