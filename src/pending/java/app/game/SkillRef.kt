package app.game

import app.item.CreatureSkill
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type token so Jackson keeps the CreatureSkill element type.
 */
internal class SkillRef: TypeReference<ArrayList<CreatureSkill>>()
