/*
 * Empty class with no fields or methods; it carries meaning only through its type.
 */
package com.cytebex.protocol.event;

public class LessonList {
}
